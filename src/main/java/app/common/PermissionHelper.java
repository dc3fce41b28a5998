package app.common;

public class PermissionHelper {
}
