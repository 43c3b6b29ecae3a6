/* Stand-in for the TradPlus SDK's ad info, which the callbacks carry; nothing here reads it. */
package com.tradplus.ads.base.bean;

public class TPAdInfo {
}
