package com.ixrevan.sns.core.presentation.base;

/** An event a screen hands on. */
public class ScreenEvent {
}
