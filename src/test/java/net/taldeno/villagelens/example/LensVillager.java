package net.taldeno.villagelens.example;

import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.taldeno.villagelens.platform.mixin.AbstractVillagerOffersAccessor;

/**
 * A villager as the game spawns it once the Mixin runtime has applied village_lens.mixins.json: the accessor
 * returns the stored offers field. Nothing here applies mixins, so the host spawns this class instead.
 */
public class LensVillager extends Villager implements AbstractVillagerOffersAccessor {
    public LensVillager(Level level) {
        super(level);
    }

    @Override
    public MerchantOffers villageLens$getStoredOffers() {
        return offers;
    }

    public void setOffers(MerchantOffers offers) {
        this.offers = offers;
    }
}
