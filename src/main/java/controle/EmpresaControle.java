/*
 * Saves and loads the company record. Salvar chooses insert or merge depending on whether codigo
 * is set, and dadosEmpresa always reads the row with primary key 1. Each operation opens a
 * connection before its persistence calls and closes it afterwards.
 */
package controle;

import modelo.Empresa;

public class EmpresaControle extends ControleGenerico {

    /**
     * A null codigo means a new record, so it is inserted; otherwise it is merged. The outer catch
     * turns a null argument into false.
     */
    public boolean Salvar(Empresa pessoa) {
        try {
            if (pessoa.getCodigo() == null) {
                return Inserir(pessoa);
            } else {
                return Editar(pessoa);
            }
        } catch (Exception e) {
            return false;
        }
    }

    public boolean Inserir(Empresa vo) {
        try {
            abreConexao(); // Abre a conexão
            em.persist(vo); // Prepara para salvar o objeto no Hibernate
            em.flush(); // Salva o registro no Banco de Dados
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }

    public boolean Editar(Empresa vo) {
        try {
            abreConexao(); // Abre a conexão
            em.merge(vo);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }

    /**
     * Only the row with primary key 1 is ever read. Returns null when that row is missing or when
     * an exception occurs.
     */
    public Empresa dadosEmpresa() {
        try {
            abreConexao(); // Abre a conexão
            Empresa vo = em.find(Empresa.class, 1);
            fechaConexao();
            return vo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
