package com.pelletor.offerwall;

import com.pelletor.model.recharge.LoginInfo;

/**
 * Fills the owner's circle list for the circle picker. Each LoginInfo is reused as a pair:
 * username holds the circle code and password holds the label. CircleItemClickListener reads them
 * back that way into circleCode and circleLabel.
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
        // Entries are appended in display order, and the list is never cleared here, so running
        // this twice shows every circle twice. A clicked row index maps straight onto this order.
        LoginInfo stateInfo1 = new LoginInfo();
        stateInfo1.setUsername("1");
        stateInfo1.setPassword("Andhra Pradesh");
        owner.circleList.add(stateInfo1);
        LoginInfo stateInfo2 = new LoginInfo();
        stateInfo2.setUsername("2");
        stateInfo2.setPassword("Assam");
        owner.circleList.add(stateInfo2);
        LoginInfo stateInfo3 = new LoginInfo();
        stateInfo3.setUsername("3");
        stateInfo3.setPassword("Bihar & Jharkhand");
        owner.circleList.add(stateInfo3);
        LoginInfo stateInfo4 = new LoginInfo();
        stateInfo4.setUsername("4");
        stateInfo4.setPassword("Chennai");
        owner.circleList.add(stateInfo4);
        LoginInfo stateInfo5 = new LoginInfo();
        stateInfo5.setUsername("5");
        stateInfo5.setPassword("Delhi & NCR");
        owner.circleList.add(stateInfo5);
        LoginInfo stateInfo6 = new LoginInfo();
        stateInfo6.setUsername("6");
        stateInfo6.setPassword("Gujarat");
        owner.circleList.add(stateInfo6);
        LoginInfo stateInfo7 = new LoginInfo();
        stateInfo7.setUsername("7");
        stateInfo7.setPassword("Haryana");
        owner.circleList.add(stateInfo7);
        LoginInfo stateInfo8 = new LoginInfo();
        stateInfo8.setUsername("8");
        stateInfo8.setPassword("Himachal Pradesh");
        owner.circleList.add(stateInfo8);
        LoginInfo stateInfo9 = new LoginInfo();
        stateInfo9.setUsername("9");
        stateInfo9.setPassword("Jammu & Kashmir");
        owner.circleList.add(stateInfo9);
        LoginInfo stateInfo10 = new LoginInfo();
        stateInfo10.setUsername("10");
        stateInfo10.setPassword("Karnataka");
        owner.circleList.add(stateInfo10);
        LoginInfo stateInfo11 = new LoginInfo();
        stateInfo11.setUsername("11");
        stateInfo11.setPassword("Kerala");
        owner.circleList.add(stateInfo11);
        LoginInfo stateInfo12 = new LoginInfo();
        stateInfo12.setUsername("12");
        stateInfo12.setPassword("Kolkata");
        owner.circleList.add(stateInfo12);
        LoginInfo stateInfo13 = new LoginInfo();
        stateInfo13.setUsername("13");
        stateInfo13.setPassword("Maharashtra & Goa (except Mumbai)");
        owner.circleList.add(stateInfo13);
        LoginInfo stateInfo14 = new LoginInfo();
        stateInfo14.setUsername("14");
        stateInfo14.setPassword("MP & Chattisgarh");
        owner.circleList.add(stateInfo14);
        LoginInfo stateInfo15 = new LoginInfo();
        stateInfo15.setUsername("15");
        stateInfo15.setPassword("Mumbai");
        owner.circleList.add(stateInfo15);
        LoginInfo stateInfo16 = new LoginInfo();
        stateInfo16.setUsername("16");
        stateInfo16.setPassword("North East");
        owner.circleList.add(stateInfo16);
        LoginInfo stateInfo17 = new LoginInfo();
        stateInfo17.setUsername("17");
        stateInfo17.setPassword("Orissa");
        owner.circleList.add(stateInfo17);
        LoginInfo stateInfo18 = new LoginInfo();
        stateInfo18.setUsername("18");
        stateInfo18.setPassword("Punjab");
        owner.circleList.add(stateInfo18);
        LoginInfo stateInfo19 = new LoginInfo();
        stateInfo19.setUsername("19");
        stateInfo19.setPassword("Rajasthan");
        owner.circleList.add(stateInfo19);
        LoginInfo stateInfo20 = new LoginInfo();
        stateInfo20.setUsername("20");
        stateInfo20.setPassword("Tamilnadu");
        owner.circleList.add(stateInfo20);
        LoginInfo stateInfo21 = new LoginInfo();
        stateInfo21.setUsername("21");
        stateInfo21.setPassword("UP(EAST)");
        owner.circleList.add(stateInfo21);
        LoginInfo stateInfo22 = new LoginInfo();
        stateInfo22.setUsername("22");
        stateInfo22.setPassword("UP(WEST) & Uttarakhand");
        owner.circleList.add(stateInfo22);
        LoginInfo stateInfo23 = new LoginInfo();
        stateInfo23.setUsername("23");
        stateInfo23.setPassword("West Bengal");
        owner.circleList.add(stateInfo23);
        // Codes run 1 to 23 above, but this last entry uses 51. Codes are therefore not list
        // positions and can't be derived from the row index. The label is shown exactly as
        // written, leading space included.
        LoginInfo stateInfo24 = new LoginInfo();
        stateInfo24.setUsername("51");
        stateInfo24.setPassword(" All India (except Delhi/Mumbai)");
        owner.circleList.add(stateInfo24);
    }
}
