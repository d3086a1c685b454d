package net.taldeno.villagelens.platform.mixin;

import net.minecraft.world.entity.npc.villager.AbstractVillager;
import net.minecraft.world.item.trading.MerchantOffers;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads the stored {@code AbstractVillager.offers} field directly, without
 * going through {@code getOffers()}.
 */
@Mixin(AbstractVillager.class)
public interface AbstractVillagerOffersAccessor {
    /**
     * The string must name the field in AbstractVillager. The villageLens$ prefix keeps the
     * generated method distinct on the target class.
     */
    @Accessor("offers")
    MerchantOffers villageLens$getStoredOffers();
}
