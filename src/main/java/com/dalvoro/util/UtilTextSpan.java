package com.dalvoro.util;

public class UtilTextSpan {
}
