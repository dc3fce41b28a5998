package com.dalvoro.util;

public class UtilColor {
}
