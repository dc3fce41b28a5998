package app.common;

public class DensityUtils {
}
