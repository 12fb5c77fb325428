package com.pelletor.offerwall;

import com.pelletor.model.recharge.CircleInfo;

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
        // Entries are appended in display order, and the list is never cleared here, so running
        // this twice shows every circle twice. A clicked row index maps straight onto this order.
        CircleInfo stateInfo1 = new CircleInfo();
        stateInfo1.setCode("1");
        stateInfo1.setName("Andhra Pradesh");
        owner.circleList.add(stateInfo1);
        CircleInfo stateInfo2 = new CircleInfo();
        stateInfo2.setCode("2");
        stateInfo2.setName("Assam");
        owner.circleList.add(stateInfo2);
        CircleInfo stateInfo3 = new CircleInfo();
        stateInfo3.setCode("3");
        stateInfo3.setName("Bihar & Jharkhand");
        owner.circleList.add(stateInfo3);
        CircleInfo stateInfo4 = new CircleInfo();
        stateInfo4.setCode("4");
        stateInfo4.setName("Chennai");
        owner.circleList.add(stateInfo4);
        CircleInfo stateInfo5 = new CircleInfo();
        stateInfo5.setCode("5");
        stateInfo5.setName("Delhi & NCR");
        owner.circleList.add(stateInfo5);
        CircleInfo stateInfo6 = new CircleInfo();
        stateInfo6.setCode("6");
        stateInfo6.setName("Gujarat");
        owner.circleList.add(stateInfo6);
        CircleInfo stateInfo7 = new CircleInfo();
        stateInfo7.setCode("7");
        stateInfo7.setName("Haryana");
        owner.circleList.add(stateInfo7);
        CircleInfo stateInfo8 = new CircleInfo();
        stateInfo8.setCode("8");
        stateInfo8.setName("Himachal Pradesh");
        owner.circleList.add(stateInfo8);
        CircleInfo stateInfo9 = new CircleInfo();
        stateInfo9.setCode("9");
        stateInfo9.setName("Jammu & Kashmir");
        owner.circleList.add(stateInfo9);
        CircleInfo stateInfo10 = new CircleInfo();
        stateInfo10.setCode("10");
        stateInfo10.setName("Karnataka");
        owner.circleList.add(stateInfo10);
        CircleInfo stateInfo11 = new CircleInfo();
        stateInfo11.setCode("11");
        stateInfo11.setName("Kerala");
        owner.circleList.add(stateInfo11);
        CircleInfo stateInfo12 = new CircleInfo();
        stateInfo12.setCode("12");
        stateInfo12.setName("Kolkata");
        owner.circleList.add(stateInfo12);
        CircleInfo stateInfo13 = new CircleInfo();
        stateInfo13.setCode("13");
        stateInfo13.setName("Maharashtra & Goa (except Mumbai)");
        owner.circleList.add(stateInfo13);
        CircleInfo stateInfo14 = new CircleInfo();
        stateInfo14.setCode("14");
        stateInfo14.setName("MP & Chattisgarh");
        owner.circleList.add(stateInfo14);
        CircleInfo stateInfo15 = new CircleInfo();
        stateInfo15.setCode("15");
        stateInfo15.setName("Mumbai");
        owner.circleList.add(stateInfo15);
        CircleInfo stateInfo16 = new CircleInfo();
        stateInfo16.setCode("16");
        stateInfo16.setName("North East");
        owner.circleList.add(stateInfo16);
        CircleInfo stateInfo17 = new CircleInfo();
        stateInfo17.setCode("17");
        stateInfo17.setName("Orissa");
        owner.circleList.add(stateInfo17);
        CircleInfo stateInfo18 = new CircleInfo();
        stateInfo18.setCode("18");
        stateInfo18.setName("Punjab");
        owner.circleList.add(stateInfo18);
        CircleInfo stateInfo19 = new CircleInfo();
        stateInfo19.setCode("19");
        stateInfo19.setName("Rajasthan");
        owner.circleList.add(stateInfo19);
        CircleInfo stateInfo20 = new CircleInfo();
        stateInfo20.setCode("20");
        stateInfo20.setName("Tamilnadu");
        owner.circleList.add(stateInfo20);
        CircleInfo stateInfo21 = new CircleInfo();
        stateInfo21.setCode("21");
        stateInfo21.setName("UP(EAST)");
        owner.circleList.add(stateInfo21);
        CircleInfo stateInfo22 = new CircleInfo();
        stateInfo22.setCode("22");
        stateInfo22.setName("UP(WEST) & Uttarakhand");
        owner.circleList.add(stateInfo22);
        CircleInfo stateInfo23 = new CircleInfo();
        stateInfo23.setCode("23");
        stateInfo23.setName("West Bengal");
        owner.circleList.add(stateInfo23);
        // Codes run 1 to 23 above, but this last entry uses 51. Codes are therefore not list
        // positions and can't be derived from the row index. The label is shown exactly as
        // written, leading space included.
        CircleInfo stateInfo24 = new CircleInfo();
        stateInfo24.setCode("51");
        stateInfo24.setName(" All India (except Delhi/Mumbai)");
        owner.circleList.add(stateInfo24);
    }
}
