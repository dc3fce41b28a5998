package app.common;

public class LocationHelper {
}
