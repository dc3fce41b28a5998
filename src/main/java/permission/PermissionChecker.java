package permission;

public class PermissionChecker {
}
