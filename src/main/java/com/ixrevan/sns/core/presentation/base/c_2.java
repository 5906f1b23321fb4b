package com.ixrevan.sns.core.presentation.base;

/** The SDK's base-screen pieces (renamed): a_2 is an event a screen hands on. */
public final class c_2 {
    public static class a_2 {
    }
}
