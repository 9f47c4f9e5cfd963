package com.lorbera.pharm.pharm.adapter;

/**
 * Only the type of a field in MedicineName, which nothing fills.
 */
public class PrcriptionAdapter {
}
