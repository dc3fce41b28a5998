package com.dalvoro.util;

public class UtilString {
}
