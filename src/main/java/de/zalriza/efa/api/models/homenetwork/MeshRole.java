/*
 * Maps a role string onto MASTER, SLAVE or UNKNOWN.
 */
package de.zalriza.efa.api.models.homenetwork;

public enum MeshRole {
    MASTER,
    SLAVE,
    UNKNOWN;

    /**
     * Matches the constant name case-insensitively. A null or any other text, e.g. "repeater",
     * yields UNKNOWN instead of throwing.
     */
    public static MeshRole of(String role){
        try{
            return MeshRole.valueOf(role.toUpperCase());
        }catch (IllegalArgumentException | NullPointerException e){
            return UNKNOWN;
        }
    }
}
