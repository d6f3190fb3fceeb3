/*
 * Opens and caches one Firebird JDBC connection built from the properties file at
 * Config.ARQUIVO_CONEXAO_BD, and runs commit, rollback and close on that same connection.
 * commitConexao and rollbackConexao use the cached field directly, so fazerConexao must run first.
 * fecharConexao clears the field, so the next fazerConexao reconnects.
 */
package update;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import javax.swing.JOptionPane;

import util.Config;

public class ConexaoFirebirdDao {

	private Connection con;

	public Connection fazerConexao() {
		try {
			// The cached connection is reused, so the properties file is read again only when none
			// is open or after fecharConexao.
			if(con == null) {
				Properties arquivoConexao = new Properties();
				arquivoConexao.load(new FileInputStream(new File(Config.ARQUIVO_CONEXAO_BD)));
				String bd = "";
				String tipo = arquivoConexao.getProperty("tipo");
				String servidor = arquivoConexao.getProperty("servidor");
				String porta = arquivoConexao.getProperty("porta");
				String usuario = arquivoConexao.getProperty("usuario");
				String senha = arquivoConexao.getProperty("senha");

				String conexao = "";
	            try {

	                if (arquivoConexao.getProperty("conexao") == null) {
	                	conexao = "local";
	                } else {
	                    conexao = arquivoConexao.getProperty("conexao");
	                }

	            } catch (Exception e) {
	            }

	            // Only conexao=rede reads the database path from the bd property; any other value,
	            // including a missing key, uses the bundled database file under the application
	            // directory.
	            if (conexao.equals("rede")) {
	                bd = arquivoConexao.getProperty("bd");
	            } else {
	                bd = Config.DIRETORIO_APLICACAO + "dados" + Config.FILE_SEPARADOR + "CTINFE.FDB";
	            }

	            String url = "";
				url += "jdbc:firebirdsql:";

	            if (tipo.equals("windows")) {
	                url += "//" + servidor + ":" + porta + "/" + bd;
	            } else if (tipo.equals("linux")) {
	            	url += servidor + "/" + porta + ":" + bd;
	            }

				url += "?lc_ctype=WIN1252";

				Class.forName("org.firebirdsql.jdbc.FBDriver");
				con = DriverManager.getConnection(url, usuario, senha);
				// With auto-commit off, changes stay pending until commitConexao or
				// rollbackConexao is called.
				con.setAutoCommit(false);
				con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			}
		} catch (Exception e) {
			// On any failure, such as a missing file or an unreachable server, a dialog is shown
			// and the method still returns whatever the field holds.
			JOptionPane.showMessageDialog(null, "Erro ao realizar a conex\u00e3o com o banco de dados!");
			System.out.println(e);
		}
		return con;
	}

	public void commitConexao() {
		try {
			con.commit();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "Erro ao gravar os dados no banco de dados!");
			System.out.println(e);
		}
	}

	public void rollbackConexao() {
		try {
			con.rollback();
		} catch (Exception e) {
		}
	}

	public void fecharConexao() {
		try {
			if (con != null) {
				con.close();
			}
        } catch (Exception e) {
		}
		// The field is cleared even when close fails, so the next fazerConexao always opens a new
		// connection.
		con = null;
	}

}
