package app.common;

public class KeyboardUtils {
}
