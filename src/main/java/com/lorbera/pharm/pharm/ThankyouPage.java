package com.lorbera.pharm.pharm;

/**
 * Thank-you page after an order: the same screen as OrderDeatailActivity, showing the "order"
 * extra and going back to MainActivity.
 */
public class ThankyouPage extends OrderDeatailActivity {
}
