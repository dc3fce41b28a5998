package app.common;

public class ReflectFieldMapper {
}
