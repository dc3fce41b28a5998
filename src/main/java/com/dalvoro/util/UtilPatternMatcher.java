package com.dalvoro.util;

public class UtilPatternMatcher {
}
