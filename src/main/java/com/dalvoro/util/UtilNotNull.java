package com.dalvoro.util;

public class UtilNotNull {
}
