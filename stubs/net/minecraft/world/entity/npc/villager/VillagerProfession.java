// Stand-in for Minecraft's VillagerProfession, not the real class: NONE may take any job POI, NITWIT none,
// and each job only its own.
package net.minecraft.world.entity.npc.villager;

import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;

public record VillagerProfession(Predicate<Holder<PoiType>> heldJobSite, Predicate<Holder<PoiType>> acquirableJobSite) {
    /**
     * Only the librarian and farmer sites count here, while Minecraft accepts every site in its
     * acquirable job site tag.
     */
    public static final Predicate<Holder<PoiType>> ALL_ACQUIRABLE_JOBS =
            poi -> poi.is(PoiTypes.LIBRARIAN) || poi.is(PoiTypes.FARMER);

    public static final ResourceKey<VillagerProfession> NONE = register("none", poi -> false, ALL_ACQUIRABLE_JOBS);
    public static final ResourceKey<VillagerProfession> NITWIT = register("nitwit", poi -> false, poi -> false);
    public static final ResourceKey<VillagerProfession> LIBRARIAN = register("librarian", PoiTypes.LIBRARIAN);
    public static final ResourceKey<VillagerProfession> FARMER = register("farmer", PoiTypes.FARMER);

    private static ResourceKey<VillagerProfession> register(String name, ResourceKey<PoiType> jobSite) {
        return register(name, poi -> poi.is(jobSite), poi -> poi.is(jobSite));
    }

    private static ResourceKey<VillagerProfession> register(String name, Predicate<Holder<PoiType>> held,
                                                            Predicate<Holder<PoiType>> acquirable) {
        ResourceKey<VillagerProfession> key = ResourceKey.create(name);
        BuiltInRegistries.VILLAGER_PROFESSION.register(key, new VillagerProfession(held, acquirable));
        return key;
    }
}
