package app.common;

public class NewsNavigator {
}
