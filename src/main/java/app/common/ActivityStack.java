package app.common;

public class ActivityStack {
}
