// Stand-in for FML's Dist, not the real enum: which side of the game is running.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
