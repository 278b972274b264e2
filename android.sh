#!/usr/bin/env bash
# Maven's generate-sources step: unpacks the AARs that Maven copied to target/aar (and the test
# ones to target/test-aar), puts their classes on the class path, and links the app's resources
# with theirs through Debian's aapt into R classes and target/resources.ap_, which Robolectric reads.
set -eu
cd "$(dirname "$0")"
res=()
packages=()
for kind in aar test-aar; do
    classes=target/classes
    [ "$kind" = test-aar ] && classes=target/test-classes
    mkdir -p "$classes"
    for aar in target/"$kind"/*.aar; do
        dir=target/unpacked/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
        done
        if [ "$kind" = aar ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
            res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
        fi
    done
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -A src/main/assets -J target/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/resources.ap_
