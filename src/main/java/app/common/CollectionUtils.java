package app.common;

public class CollectionUtils {
}
