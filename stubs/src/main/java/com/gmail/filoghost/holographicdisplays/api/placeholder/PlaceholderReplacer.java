// Stand-in for HolographicDisplays' placeholder replacer.
package com.gmail.filoghost.holographicdisplays.api.placeholder;

public interface PlaceholderReplacer {

    String update();
}
