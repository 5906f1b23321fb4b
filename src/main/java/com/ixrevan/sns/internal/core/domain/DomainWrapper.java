package com.ixrevan.sns.internal.core.domain;

/** The SDK's domain wrapper: requests pass through it on their way to the data layer. */
public class DomainWrapper {
}
