#!/bin/bash
# Run by Maven before compiling: unpacks the AARs that it copied to target/aar, puts their classes
# on the class path (target/classes) and compiles all resources with Debian's aapt into
# target/marketquiz.ap_, which Robolectric reads, and the libraries' R classes.
set -e
cd target
rm -rf aar-unpacked r-java && mkdir -p classes r-java aar-unpacked
res=() packages=()
for aar in aar/*.aar; do
    dir=aar-unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes; fi
    if [ -d "$dir/res" ]; then
        # This aapt (API 29) rejects <id/>, a format on an android: attr in a styleable and
        # android:lStar (API 31), which stands as the app's attr android_lStar.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/' \
            -e 's/<attr name="android:lStar"/<attr format="float" name="android_lStar"/' {} +
        res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"); fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F marketquiz.ap_ -J r-java \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The app's own R class is the committed R.java, whose ids res/values/public.xml keeps.
rm r-java/com/dorvovio/marketquiz/R.java
javac -nowarn -d classes $(find r-java -name R.java)
