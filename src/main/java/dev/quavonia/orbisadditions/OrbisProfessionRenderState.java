/*
 * Extra render-state fields, mixed into villager and zombie-villager render states, that carry a
 * decoded profession id and a visible-name flag from state extraction to the render layers.
 */
package dev.quavonia.orbisadditions;

public interface OrbisProfessionRenderState {
    String orbisadditions$getProfession();
    void orbisadditions$setProfession(String profession);
    boolean orbisadditions$hasVisibleName();
    void orbisadditions$setVisibleName(boolean visible);
}
