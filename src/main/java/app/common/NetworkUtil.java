package app.common;

public class NetworkUtil {
}
