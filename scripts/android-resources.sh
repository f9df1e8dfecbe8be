#!/usr/bin/env bash
# Build step run by Maven (generate-sources): Maven puts no AAR on a class path, so each AAR that
# maven-dependency-plugin copied to target/aar is unpacked here. Its classes go into target/classes
# (on every class path), its res/ folder is kept, and one aapt call links the app's resources with
# all of them into target/resources.ap_ (read by Robolectric) and the R classes in
# target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
unpacked=$target/aar-unpacked
mkdir -p "$target/classes" "$target/generated-sources/r" "$unpacked"

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "../../aar/$name.aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$target/classes" && jar xf "../../$jar")
        done
        # aapt 1 reads neither <id name="x"/> nor android:lStar.
        if [ -d "$dir/res" ]; then
            find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e '/<attr name="android:lStar"\s*\/>/d' \
                -e 's# android:lStar="[^"]*"##g'
        fi
        touch "$dir/.done"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

# Debian's framework-res.apk is Android 10's, which lacks android:dataExtractionRules (API 31):
# aapt links a copy without it, and Robolectric reads src/main/AndroidManifest.xml itself.
mkdir -p "$target/aapt-manifest"
sed 's# android:dataExtractionRules="[^"]*"##' src/main/AndroidManifest.xml > "$target/aapt-manifest/AndroidManifest.xml"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$target/aapt-manifest/AndroidManifest.xml" \
    -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" \
    --extra-packages "$extra"
