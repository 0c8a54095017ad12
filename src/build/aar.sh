#!/usr/bin/env bash
# Puts the AARs that Maven copied on the class paths and runs Debian's aapt: it writes pl.wm.sodexo.R, each
# library's R and the resources apk that Robolectric reads.  Usage: aar.sh BUILD_DIR
set -e
b=$1
top=$(cd "$(dirname "$0")/../.." && pwd)
mkdir -p "$b/aar" "$b/classes" "$b/test-classes" "$b/generated-sources/r" "$b/tmp"
libres=(); supportres=(); packages=()
unpack() { # aar file, classes folder
    local d="$b/aar/$(basename "$1" .aar)"
    [ -d "$d" ] || unzip -qo "$1" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
    if [ -d "$d/res" ]; then
        case "$(basename "$1")" in
            support-*|appcompat-*|recyclerview-*|cardview-*|animated-vector-*) supportres+=(-S "$d/res") ;;
            *) libres+=(-S "$d/res") ;;
        esac
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
}
for f in "$b"/aars/main/*.aar; do unpack "$f" "$b/classes"; done
for f in "$b"/aars/test/*.aar; do
    [ -f "$b/aars/main/$(basename "$f")" ] || unpack "$f" "$b/test-classes"
done
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" \
    "${libres[@]}" "${supportres[@]}" -A "$top/src/main/assets" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$b/generated-sources/r" -F "$b/resources.ap_"
