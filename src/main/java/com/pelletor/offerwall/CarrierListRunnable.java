package com.pelletor.offerwall;

import java.util.ArrayList;

import com.pelletor.model.recharge.LoginCredentials;

class CarrierListRunnable implements Runnable {

    final RedeemRechargeFragment owner;

    CarrierListRunnable(RedeemRechargeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.operatorList = new ArrayList<>();

        LoginCredentials operator = new LoginCredentials();
        operator.setRefreshToken("1");
        operator.setAccessToken("Airtel");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setRefreshToken("2");
        operator.setAccessToken("Vodafone");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setRefreshToken("3");
        operator.setAccessToken("BSNL");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setRefreshToken("4");
        operator.setAccessToken("Reliance CDMA");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setRefreshToken("5");
        operator.setAccessToken("Reliance GSM");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setRefreshToken("6");
        operator.setAccessToken("Aircel");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setRefreshToken("7");
        operator.setAccessToken("MTNL");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setRefreshToken("8");
        operator.setAccessToken("Idea");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setRefreshToken("9");
        operator.setAccessToken("Tata Indicom");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setRefreshToken("10");
        operator.setAccessToken("Loop Mobile");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setRefreshToken("11");
        operator.setAccessToken("Tata Docomo");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setRefreshToken("12");
        operator.setAccessToken("Virgin CDMA");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setRefreshToken("13");
        operator.setAccessToken("MTS");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setRefreshToken("14");
        operator.setAccessToken("Virgin GSM");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setRefreshToken("15");
        operator.setAccessToken("S Tel");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setRefreshToken("16");
        operator.setAccessToken("Uninor");
        owner.operatorList.add(operator);
    }
}
