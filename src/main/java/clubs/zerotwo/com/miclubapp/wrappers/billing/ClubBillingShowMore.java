/*
 * Carries no data of its own; only its cell type matters. getListCellType returns BOTTOM (2), so
 * the adapter draws the show-more row. Every text getter returns null, and each setter ignores
 * what it is given.
 */
package clubs.zerotwo.com.miclubapp.wrappers.billing;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

/**
 * The footer row of the billing list that loads more invoices.
 */
public class ClubBillingShowMore implements ClubListable {

    /**
     * Fixed BOTTOM value; setListCellType cannot change it.
     */
    @Override
    public int getListCellType() {
        return ClubBillingListableType.BOTTOM.getIntValue();
    }

    @Override
    public String getText1() {
        return null;
    }

    @Override
    public void setListCellType(int cellType) {
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public void setText3(String text3) {
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    /**
     * Always available; setListableAvailable ignores the value.
     */
    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {
    }

    @Override
    public boolean isButton2Available() {
        return false;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String button2Text) {
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }
}
