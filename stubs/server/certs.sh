#!/bin/bash
# Makes the stand-in server's self-signed certificate (not a real server's): a PKCS12 keystore whose
# SAN names every host in the hosts file beside this script, and a PKCS12 truststore holding its
# certificate for the JVMs that call the server. Both use the password "changeit". Usage: certs.sh <outDir>
set -e
out="$1"
mkdir -p "$out"
san=$(grep -v '^#' "$(dirname "$0")/hosts" | tr ' ' '\n' | grep -v '^127\.' | grep . | sed 's/^/dns:/' | paste -sd, -)
if [ ! -f "$out/server.p12" ]; then
    keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=Stand-in server" \
        -ext "SAN=$san,ip:127.0.0.1" -storetype PKCS12 -keystore "$out/server.p12" -storepass changeit -keypass changeit
fi
if [ ! -f "$out/trust.p12" ]; then
    keytool -exportcert -rfc -alias standin -keystore "$out/server.p12" -storepass changeit -file "$out/server.pem"
    keytool -importcert -noprompt -alias standin -file "$out/server.pem" -storetype PKCS12 -keystore "$out/trust.p12" -storepass changeit
fi
