#!/usr/bin/env bash
# Creates the CTi NF-e database from src/main/resources/sql/ctinfe.sql on the Firebird server at
# 127.0.0.1:3050 (an existing database file is dropped first), then writes the connection file
# that util.JPAUtil and update.ConexaoFirebirdDao read.
#   CTINFE_BD     database file   (default /var/lib/firebird/3.0/data/CTINFE.FDB)
#   CTINFE_DIR    folder of conexao.properties, as -Dctinfe.dir (default $HOME/ctinfe)
#   ISC_PASSWORD  SYSDBA password (default: the one in /etc/firebird/3.0/SYSDBA.password)
set -e

cd "$(dirname "$0")/.."
BD="${CTINFE_BD:-/var/lib/firebird/3.0/data/CTINFE.FDB}"
DIR="${CTINFE_DIR:-$HOME/ctinfe}"
SQL=src/main/resources/sql/ctinfe.sql
if [ -z "$ISC_PASSWORD" ]; then
    ISC_PASSWORD=$(sed -n 's/^ISC_PASSWORD=//p' /etc/firebird/3.0/SYSDBA.password | tr -d '"')
fi
URL="127.0.0.1/3050:$BD"

if [ -e "$BD" ]; then
    echo "DROP DATABASE;" | isql-fb -q -user SYSDBA -password "$ISC_PASSWORD" "$URL"
fi
mkdir -p "$(dirname "$BD")"
echo "CREATE DATABASE '$URL' USER 'SYSDBA' PASSWORD '$ISC_PASSWORD' PAGE_SIZE 16384 DEFAULT CHARACTER SET WIN1252 COLLATION WIN_PTBR;" \
    | isql-fb -q
isql-fb -q -bail -ch UTF8 -user SYSDBA -password "$ISC_PASSWORD" -i "$SQL" "$URL"

mkdir -p "$DIR"
cat > "$DIR/conexao.properties" <<EOF
tipo=linux
servidor=127.0.0.1
porta=3050
usuario=SYSDBA
senha=$ISC_PASSWORD
conexao=rede
bd=$BD
EOF
echo "Banco criado: $BD; conexão em $DIR/conexao.properties"
