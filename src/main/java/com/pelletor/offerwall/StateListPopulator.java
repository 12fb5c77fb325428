/*
 * Builds a fixed circle table as a Runnable. run appends 24 LoginInfo entries to the owner's
 * circleList in a set order, so an entry's position in that list is the index
 * CircleItemClickListener reads back. Nothing clears the list first, so each call of run adds
 * another 24 entries after any already present.
 */
package com.pelletor.offerwall;

import com.pelletor.model.recharge.LoginInfo;

/**
 * Fills the owner's circle list for the circle picker, each circle with its code and its name.
 * CircleItemClickListener reads them back into circleCode and circleLabel.
 */
class StateListPopulator implements Runnable
{
    final RedeemRechargeFragment owner;

    StateListPopulator(RedeemRechargeFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        // Every entry follows the same three steps: create a new LoginInfo, give it a code as a
        // decimal string, then a display name, and add it at the end of circleList.
        LoginInfo stateInfo1 = new LoginInfo();
        stateInfo1.setCode("1");
        stateInfo1.setName("Andhra Pradesh");
        // Add order is list order, so index 0 holds Andhra Pradesh and a pick at position 0 sets
        // circleCode to "1".
        owner.circleList.add(stateInfo1);
        LoginInfo stateInfo2 = new LoginInfo();
        stateInfo2.setCode("2");
        stateInfo2.setName("Assam");
        owner.circleList.add(stateInfo2);
        LoginInfo stateInfo3 = new LoginInfo();
        stateInfo3.setCode("3");
        stateInfo3.setName("Bihar & Jharkhand");
        owner.circleList.add(stateInfo3);
        LoginInfo stateInfo4 = new LoginInfo();
        stateInfo4.setCode("4");
        stateInfo4.setName("Chennai");
        owner.circleList.add(stateInfo4);
        LoginInfo stateInfo5 = new LoginInfo();
        stateInfo5.setCode("5");
        stateInfo5.setName("Delhi & NCR");
        owner.circleList.add(stateInfo5);
        LoginInfo stateInfo6 = new LoginInfo();
        stateInfo6.setCode("6");
        stateInfo6.setName("Gujarat");
        owner.circleList.add(stateInfo6);
        LoginInfo stateInfo7 = new LoginInfo();
        stateInfo7.setCode("7");
        stateInfo7.setName("Haryana");
        owner.circleList.add(stateInfo7);
        LoginInfo stateInfo8 = new LoginInfo();
        stateInfo8.setCode("8");
        stateInfo8.setName("Himachal Pradesh");
        owner.circleList.add(stateInfo8);
        LoginInfo stateInfo9 = new LoginInfo();
        stateInfo9.setCode("9");
        stateInfo9.setName("Jammu & Kashmir");
        owner.circleList.add(stateInfo9);
        LoginInfo stateInfo10 = new LoginInfo();
        // For the first 23 entries the code is the list index plus one; the tenth entry sits at
        // index 9 with code "10".
        stateInfo10.setCode("10");
        stateInfo10.setName("Karnataka");
        owner.circleList.add(stateInfo10);
        LoginInfo stateInfo11 = new LoginInfo();
        stateInfo11.setCode("11");
        stateInfo11.setName("Kerala");
        owner.circleList.add(stateInfo11);
        LoginInfo stateInfo12 = new LoginInfo();
        stateInfo12.setCode("12");
        stateInfo12.setName("Kolkata");
        owner.circleList.add(stateInfo12);
        LoginInfo stateInfo13 = new LoginInfo();
        stateInfo13.setCode("13");
        stateInfo13.setName("Maharashtra & Goa (except Mumbai)");
        owner.circleList.add(stateInfo13);
        LoginInfo stateInfo14 = new LoginInfo();
        stateInfo14.setCode("14");
        stateInfo14.setName("MP & Chattisgarh");
        owner.circleList.add(stateInfo14);
        LoginInfo stateInfo15 = new LoginInfo();
        stateInfo15.setCode("15");
        stateInfo15.setName("Mumbai");
        owner.circleList.add(stateInfo15);
        LoginInfo stateInfo16 = new LoginInfo();
        stateInfo16.setCode("16");
        stateInfo16.setName("North East");
        owner.circleList.add(stateInfo16);
        LoginInfo stateInfo17 = new LoginInfo();
        stateInfo17.setCode("17");
        stateInfo17.setName("Orissa");
        owner.circleList.add(stateInfo17);
        LoginInfo stateInfo18 = new LoginInfo();
        stateInfo18.setCode("18");
        stateInfo18.setName("Punjab");
        owner.circleList.add(stateInfo18);
        LoginInfo stateInfo19 = new LoginInfo();
        stateInfo19.setCode("19");
        stateInfo19.setName("Rajasthan");
        owner.circleList.add(stateInfo19);
        LoginInfo stateInfo20 = new LoginInfo();
        stateInfo20.setCode("20");
        stateInfo20.setName("Tamilnadu");
        owner.circleList.add(stateInfo20);
        LoginInfo stateInfo21 = new LoginInfo();
        stateInfo21.setCode("21");
        stateInfo21.setName("UP(EAST)");
        owner.circleList.add(stateInfo21);
        LoginInfo stateInfo22 = new LoginInfo();
        stateInfo22.setCode("22");
        stateInfo22.setName("UP(WEST) & Uttarakhand");
        owner.circleList.add(stateInfo22);
        LoginInfo stateInfo23 = new LoginInfo();
        stateInfo23.setCode("23");
        stateInfo23.setName("West Bengal");
        owner.circleList.add(stateInfo23);
        LoginInfo stateInfo24 = new LoginInfo();
        // The last entry breaks that run: it sits at index 23 but carries code "51", so a code
        // cannot be worked out from a position alone.
        stateInfo24.setCode("51");
        // The name begins with a space and is stored as written, so a label set from it shows that
        // leading space.
        stateInfo24.setName(" All India (except Delhi/Mumbai)");
        owner.circleList.add(stateInfo24);
    }
}
