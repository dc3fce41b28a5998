package app.common;

public class PhoneValidator {
}
