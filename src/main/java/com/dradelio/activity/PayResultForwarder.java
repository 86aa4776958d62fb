package com.dradelio.activity;

import com.dradelio.bankcard.BindCardSubmitter;

import java.util.Map;

class PayResultForwarder implements BindCardSubmitter {
  final BindCardCallback owner;

  @Override
  public void submitBindCard(Map<String, String> cardInfo)
  {
    this.owner.card.handleCardInfo(cardInfo);
  }

  @Override
  public void submitPayMethod(Map<String, String> payMethodInfo)
  {
  }

  PayResultForwarder(BindCardCallback callback)
  {
    this.owner = callback;
  }
}
