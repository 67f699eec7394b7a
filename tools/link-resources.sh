#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied to target/aars (and target/aars-test), puts their
# classes on the class paths, and links the app's resources with theirs through Debian's aapt:
# R classes in target/generated-sources/r, the resource file in target/resources.ap_, and the
# configuration Robolectric reads to load them.
set -euo pipefail
framework_res="$1"
out=target
unpacked=$out/aar-unpacked
rm -rf "$unpacked" "$out/aar-test-unpacked" "$out/generated-sources/r"
mkdir -p "$unpacked" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"

unpack() { # aar, unpack folder, classes folder
    mkdir -p "$2"
    unzip -q -o "$1" -d "$2"
    [ -f "$2/classes.jar" ] && unzip -q -o "$2/classes.jar" -d "$3"
    for jar in "$2"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$3"
    done
    return 0
}

for aar in "$out"/aars/*/*.aar; do
    unpack "$aar" "$unpacked/$(basename "$aar" .aar)" "$out/classes"
done
for aar in "$out"/aars-test/*/*.aar; do
    name=$(basename "$aar" .aar)
    [ -d "$unpacked/$name" ] || unpack "$aar" "$out/aar-test-unpacked/$name" "$out/test-classes"
done

# Text fixes that aapt 1 needs on the library resources.
find "$unpacked" -type d -regextype posix-extended -regex '.*/res/[a-z]+(-[^/]*)?-v(3[1-9]|[4-9][0-9])' -prune -exec rm -rf {} +
find "$unpacked" -path '*/res/*' -name '*.xml' -print0 | xargs -0 perl -pi -e '
    s#<dimen name="([^"]+)">([^<]*%)</dimen>#<item name="$1" type="dimen" format="fraction">$2</item>#g;
    s#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
    s#(<attr name="android:[^"]+")\s+format="[^"]*"#$1#g;
    s#<attr format="[^"]*"\s+(name="android:[^"]+")#<attr $1#g;'
find "$unpacked" -path '*/res/layout*' -name '*.xml' -print0 | xargs -0 perl -pi -e 's#"\@id/#"\@+id/#g'

res_args=(-S src/main/res)
packages="com.welsanor.messaging:com.welsanor.meetMe"
for dir in "$unpacked"/*; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I "$framework_res" "${res_args[@]}" --extra-packages "$packages" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=com.welsanor.frsipMobile.hgc
PROPS
