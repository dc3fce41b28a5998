package app.common;

public class LogUtil {
}
