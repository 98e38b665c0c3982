#!/usr/bin/env bash
# Run by Maven in generate-sources: puts every AAR's classes on the class path and makes R with
# Debian's aapt from src/main/res and every AAR's res/.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=() pkgs=()
for file in $t/aars/*.aar; do
    aar=${file%.aar}/
    out=$t/classes
    case "$aar" in *monitor*|*espresso*) out=$t/test-classes ;; esac
    if [ ! "$aar".unpacked -nt "$file" ]; then
        unzip -o -q "$file" -d "$aar"
        for jar in "$aar"classes.jar "$aar"libs/*.jar; do
            [ -f "$jar" ] && { unzip -o -qq "$jar" -x 'META-INF/*' -d $out || [ $? = 11 ]; }
        done
        touch "$aar".unpacked
    fi
    [ -d "$aar"res ] && res+=(-S "$aar"res)
    pkg=$(grep -o 'package="[^"]*"' "$aar"AndroidManifest.xml | head -1 | cut -d'"' -f2)
    # androidx.cardview keeps the first commit's R with fixed ids (pinned in res/values/public.xml).
    [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ] && [ -d "$aar"res ] && pkgs+=("$pkg")
done
aapt package -f -m -J $t/generated-sources/r -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
    --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
