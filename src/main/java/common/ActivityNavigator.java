package common;

public class ActivityNavigator {
}
