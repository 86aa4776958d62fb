/*
 * Adapts BindCardSubmitter callbacks for BuyCardConfirmListener. Submitted card info goes to the
 * owner activity's buyCard, and pay-method submissions are ignored.
 */
package com.dradelio.activity;

import com.dradelio.bankcard.BindCardSubmitter;

import java.util.Map;

class PayResultForwarder implements BindCardSubmitter {
  final BuyCardConfirmListener owner;

  @Override
  public void submitBindCard(Map<String, String> cardInfo)
  {
    this.owner.activity.buyCard(cardInfo);
  }

  @Override
  public void submitPayMethod(Map<String, String> payMethodInfo)
  {
  }

  PayResultForwarder(BuyCardConfirmListener callback)
  {
    this.owner = callback;
  }
}
