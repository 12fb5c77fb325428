/*
 * Builds the fixed list of sixteen mobile operators and stores it in RedeemRechargeFragment's
 * operatorList field. Each operator is a LoginCredentials holding a numeric string code and a
 * display name.
 */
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
        // Replaces any earlier list instead of appending to it, so running the task again yields
        // the same sixteen entries with no duplicates.
        owner.operatorList = new ArrayList<>();

        // One variable is reused, but each add receives a freshly constructed object, so
        // reassigning the variable never changes entries already in the list.
        LoginCredentials operator = new LoginCredentials();
        // Codes run from "1" to "16" in insertion order, so an operator's list index is its code
        // minus one; for example, code "8" (Idea) sits at index 7.
        operator.setCode("1");
        operator.setName("Airtel");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setCode("2");
        operator.setName("Vodafone");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setCode("3");
        operator.setName("BSNL");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setCode("4");
        operator.setName("Reliance CDMA");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setCode("5");
        operator.setName("Reliance GSM");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setCode("6");
        operator.setName("Aircel");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setCode("7");
        operator.setName("MTNL");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setCode("8");
        operator.setName("Idea");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setCode("9");
        operator.setName("Tata Indicom");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setCode("10");
        operator.setName("Loop Mobile");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setCode("11");
        operator.setName("Tata Docomo");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setCode("12");
        operator.setName("Virgin CDMA");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setCode("13");
        operator.setName("MTS");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setCode("14");
        operator.setName("Virgin GSM");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setCode("15");
        operator.setName("S Tel");
        owner.operatorList.add(operator);

        operator = new LoginCredentials();
        operator.setCode("16");
        operator.setName("Uninor");
        owner.operatorList.add(operator);
    }
}
