/*
 * Holds three public integer constants under fixed names for other code to reference.
 */
package de.zalriza.android.smarthome.repository;

public final class RepositoryIds {

    public static final int firstResourceId = 2131887505;

    public static final int secondResourceId = 2131887506;

    public static final int thirdResourceId = 2131887535;
}
