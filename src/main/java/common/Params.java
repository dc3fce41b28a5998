package common;

public class Params {
}
