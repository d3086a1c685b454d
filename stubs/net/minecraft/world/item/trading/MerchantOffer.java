// Stand-in for Minecraft's MerchantOffer, not the real class: one trade and how often it was used.
package net.minecraft.world.item.trading;

public final class MerchantOffer {
    private int uses;

    public int getUses() {
        return uses;
    }

    public void increaseUses() {
        uses++;
    }
}
