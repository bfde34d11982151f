#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that Maven copied into target/aars and
# target/test-aars (their classes onto the class paths), then makes R for the app and every
# library package, and the resource apk that Robolectric reads, with Debian's aapt.
set -euo pipefail
framework=$1
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/generated-sources/r $t/classes $t/test-classes
res=(-S src/main/res)
packages=()
for aar in $t/aars/*.aar $t/test-aars/*.aar; do
    name=$(basename "$aar" .aar)
    [ -d $t/aar/$name ] && continue
    unzip -qo "$aar" -d $t/aar/$name
    out=$t/classes
    [ -f $t/aars/$name.aar ] || out=$t/test-classes
    for jar in $t/aar/$name/classes.jar $t/aar/$name/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $out -x 'META-INF/*'
    done
    if [ -f $t/aars/$name.aar ]; then
        [ -d $t/aar/$name/res ] && res+=(-S $t/aar/$name/res)
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $t/aar/$name/AndroidManifest.xml | head -1)")
    fi
done
[ -d src/main/assets ] && res+=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -0 '' \
    -M src/main/AndroidManifest.xml "${res[@]}" \
    -I "$framework" --extra-packages "$extra" \
    -J $t/generated-sources/r -F $t/resources.ap_
