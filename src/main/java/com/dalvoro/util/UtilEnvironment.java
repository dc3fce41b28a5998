package com.dalvoro.util;

public class UtilEnvironment {
}
