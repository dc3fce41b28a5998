package com.galvinia.mobile.comm;

import inflater.a_2;

public class GlideModule extends a_2 {
}
